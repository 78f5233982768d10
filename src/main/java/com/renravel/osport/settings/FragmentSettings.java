/*
 * Settings screen that ties the favorites and med switches to stored boolean values in Mem. Each
 * switch starts checked only when its key, sched_favi or sched_medi, holds true, with false as the
 * default when nothing is stored. Every toggle writes the new state back under the same key.
 */
package com.renravel.osport.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.renravel.osport.R;
import com.renravel.qlib.sys.Mem;

public class FragmentSettings extends Fragment{
    Switch fav, med,run,fin,sched;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        fav=(Switch)view.findViewById(R.id.switch_favorites);
        // The saved state is applied before the listener is attached, so restoring it does not
        // cause a write back to storage.
        if(Mem.getStoredVariable(getContext(),"sched_favi",false))
        {
            fav.setChecked(true);
        }
        fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This key must match the one read above, or the switch would save under one key
                // and restore from another.
                Mem.setStoredVariable(getContext(),"sched_favi",isChecked);
            }
        });
        med=(Switch)view.findViewById(R.id.switch_med);
        if(Mem.getStoredVariable(getContext(),"sched_medi",false))
        {
            med.setChecked(true);
        }
        med.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The med switch follows the same read-then-listen order, using its own key
                // sched_medi.
                Mem.setStoredVariable(getContext(),"sched_medi",isChecked);
            }
        });

        return view;
    }
}
