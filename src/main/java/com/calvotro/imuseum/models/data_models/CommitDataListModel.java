/*
 * A list-item model that adds one CellDataCommitEntity to MuseumDataListModel and can be
 * serialized; its setter returns this for chaining.
 */
package com.calvotro.imuseum.models.data_models;

import com.calvotro.imuseum.models.MuseumDataListModel;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataCommitEntity;

import java.io.Serializable;

/**
 * 留言model
 */
public class CommitDataListModel extends MuseumDataListModel implements Serializable {
    CellDataCommitEntity commitEntity;

    public CellDataCommitEntity getCommitEntity() {
        return commitEntity;
    }

    public CommitDataListModel setCommitEntity(CellDataCommitEntity commitEntity) {
        this.commitEntity = commitEntity;
        return this;
    }
}
