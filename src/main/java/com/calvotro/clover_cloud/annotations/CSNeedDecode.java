package com.calvotro.clover_cloud.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service method whose reply body is CLHaze-encoded; the CSHaze*ConverterFactory classes
 * decode it with the salt of the reply header before parsing.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CSNeedDecode {
}
