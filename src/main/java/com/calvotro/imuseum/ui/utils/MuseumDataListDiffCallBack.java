/*
 * Tells RecyclerView's DiffUtil how two lists of MuseumDataListModel differ. Items are matched by
 * title. Matched items count as unchanged unless one of these differs: subtitle, pre-title, cover,
 * head picture, plan time, item names, or the commit title when both items are
 * CommitDataListModel. Each string field is compared only when the old value is non-null, so a
 * field that goes from null to a value does not mark the item changed.
 */
package com.calvotro.imuseum.ui.utils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.calvotro.imuseum.models.ItemEntity;
import com.calvotro.imuseum.models.MuseumDataListModel;
import com.calvotro.imuseum.models.cellDataEntitys.CellDataCommitEntity;
import com.calvotro.imuseum.models.data_models.CommitDataListModel;

import java.util.List;

public class MuseumDataListDiffCallBack extends DiffUtil.Callback {

    private List<MuseumDataListModel> oldList;
    private List<MuseumDataListModel> newList;

    public MuseumDataListDiffCallBack(List<MuseumDataListModel> oldList, List<MuseumDataListModel> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil treats every item of the other list as inserted
        // or removed.
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Titles are the identity key: two null titles match each other, and a null title never
        // matches a non-null one.
        if (oldList.get(oldItemPosition).getTitle() != null)
        return oldList.get(oldItemPosition).getTitle().equals(
                newList.get(newItemPosition).getTitle());
        else return newList.get(newItemPosition).getTitle() == null;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MuseumDataListModel old = oldList.get(oldItemPosition);
        MuseumDataListModel neW = newList.get(newItemPosition);

        //实体内容有变化
        if (old.getSubTitle()!=null&&!old.getSubTitle().equals(neW.getSubTitle())) {
            return false;
        }

        if (old.getPreTitle()!=null&&!old.getPreTitle().equals(neW.getPreTitle())) {
            return false;
        }

        if (old.getPicCover()!=null&&!old.getPicCover().equals(neW.getPicCover())) {
            return false;
        }

        if (old.getPicHead()!=null&&!old.getPicHead().equals(neW.getPicHead())) {
            return false;
        }

        if (old.getPlanTime()!=neW.getPlanTime()) {
            return false;
        }

        List<ItemEntity> oList = old.getItems();
        List<ItemEntity> nList = neW.getItems();

        // Item lists must have the same length and, position by position, the same names, so
        // swapping two items counts as a change.
        if (oList!=null) {
            if (nList==null||nList.size()!=oList.size()) return false;

            for (int i = 0;i<oList.size();i++){
                if (oList.get(i).getName()!=null&&!oList.get(i).getName().equals(nList.get(i).getName()))
                    return false;
            }
        }

        // Covers the case the block above cannot see: a list that appears where the old item had
        // none. The reverse case, old list present and new null, has already returned false there.
        if (nList!=null&&oList==null) {
            return false;
        }

        if (old instanceof CommitDataListModel&&neW instanceof CommitDataListModel) {
            CellDataCommitEntity oldCommit = ((CommitDataListModel) old).getCommitEntity();
            CellDataCommitEntity newCommit = ((CommitDataListModel) neW).getCommitEntity();
            // Needs both commit entities and the old title to be non-null; otherwise the commit
            // part is not compared.
            if (oldCommit!=null&&newCommit!=null&&oldCommit.getTitle()!=null&&!oldCommit.getTitle().equals(newCommit.getTitle())) return false;
        }


        return true;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // No payload is given, so a changed item is rebound in full rather than partially.
        return null;
    }
}
