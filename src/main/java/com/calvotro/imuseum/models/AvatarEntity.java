/*
 * A serializable pair of a picture string and the action it starts, used wherever the models hold
 * an avatar or image.
 */
package com.calvotro.imuseum.models;

import java.io.Serializable;

public class AvatarEntity implements Serializable {

    private String pic;
    private ActionEntity action;

    public String getPic() {
        return pic;
    }

    public ActionEntity getAction() {
        return action;
    }

}
