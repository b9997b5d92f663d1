/*
 * ButterKnife binder that sets the fragment's rvInfo from the inflated root view and nulls it
 * again on unbind.
 */
package com.solbetia.jiyu.old.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetia.jiyu.R;

public class PersonInfoFragment_ViewBinding implements Unbinder {
    private PersonInfoFragment target;

    public PersonInfoFragment_ViewBinding(PersonInfoFragment target, View source) {
        this.target = target;

        // Fails at bind time if rv_info is absent or is not a RecyclerView.
        target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PersonInfoFragment target = this.target;
        // Rejects a repeated unbind, since target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvInfo = null;
    }
}
