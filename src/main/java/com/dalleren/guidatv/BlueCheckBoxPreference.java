/*
 * CheckBoxPreference that, each time its row is bound, finds the first CheckBox inside the row and
 * tints it with the form_accent color; the constructors only forward to the superclass.
 */
package com.dalleren.guidatv;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

public class BlueCheckBoxPreference
        extends CheckBoxPreference {

    public BlueCheckBoxPreference(Context context) {
        super(context);
    }

    public BlueCheckBoxPreference(Context context,
                                  AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueCheckBoxPreference(Context context,
                                  AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Depth-first with children in index order: returns the view itself if it is a CheckBox,
     * otherwise the first CheckBox found in any subtree, or null when there is none.
     */
    private static CheckBox findCheckBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox checkBox = findCheckBox(group.getChildAt(i));
                if (checkBox != null) {
                    return checkBox;
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The superclass binds first, so the tint is applied on top of whatever it set; when no
        // CheckBox is found the row stays as bound.
        super.onBindViewHolder(holder);

        CheckBox checkBox = findCheckBox(holder.itemView);
        if (checkBox != null) {
            ColorStateList colorStateList =
                    ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.form_accent));
            checkBox.setButtonTintList(colorStateList);
        }
    }
}
