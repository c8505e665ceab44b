/*
 * Holds an optional list of widget entries.
 */
package com.calvotro.imuseum.models

class WidgetImageModel(val widgetEntity: List<WidgetEntityModel>?)
