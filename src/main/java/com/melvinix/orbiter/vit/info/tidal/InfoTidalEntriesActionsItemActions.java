/*
 * Holds an entry's optional remove, insert, delete and synchronize actions, each as a base info
 * object. Absent actions stay null, so callers must check what each getter returns.
 */
package com.melvinix.orbiter.vit.info.tidal;

public class InfoTidalEntriesActionsItemActions
{
    private InfoAirableBase remove;
    private InfoAirableBase insert;
    private InfoAirableBase delete;
    private InfoAirableBase synchronize;//同步

    public InfoAirableBase getRemove() {
        return remove;
    }

    public void setRemove(InfoAirableBase remove) {
        this.remove = remove;
    }

    public InfoAirableBase getInsert() {
        return insert;
    }

    public void setInsert(InfoAirableBase insert) {
        this.insert = insert;
    }

    public InfoAirableBase getDelete() {
        return delete;
    }

    public void setDelete(InfoAirableBase delete) {
        this.delete = delete;
    }

    public InfoAirableBase getSynchronize() {
        return synchronize;
    }

    public void setSynchronize(InfoAirableBase synchronize) {
        this.synchronize = synchronize;
    }
}
