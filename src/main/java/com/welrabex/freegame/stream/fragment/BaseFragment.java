/*
 * Holds off a subclass's fetchData until the fragment is both visible to the user and past
 * onActivityCreated. Each of those two callbacks sets its flag and then rechecks, so whichever
 * arrives second starts the load. After that first load, another one happens only when forceUpdate
 * is passed.
 */
package com.welrabex.freegame.stream.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment implements FragmentBackInterface{
    protected boolean isVisibleToUser;
    protected boolean isDataInitiated;
    protected boolean isViewInitiated;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }


    /**
     * 只有当此fragment可见、view已经初始化且数据尚未加载时，才执行fetchData
     * <p>
     * 不建议将view的初始化放在这里，因为并不能保证view已经initiated。
     */
    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }


    public boolean prepareFetchData(boolean forceUpdate) {
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            // Set after fetchData returns, so later plain rechecks from either callback skip the
            // load.
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    public abstract void fetchData();

    public boolean onBackPressed() {
       return false;
    }
}
