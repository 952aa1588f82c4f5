/*
 * Starts ActivityPrincipal as the tests do and prints the toolbar title, window brightness, each
 * listed view's shown or hidden state, checkbox ticks and the grid's X and Y scale. It asserts
 * nothing, so it fails only if start-up or one of the lookups throws.
 */
package com.belnevex.negatoscopioportatil;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on its host, Robolectric: opens ActivityPrincipal as the launcher does and prints
 * what the screen then shows. Run it with `mvn test -Dtest=Iniciar`; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

    @Test
    public void iniciar() {
        ActivityPrincipal a = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        System.out.println("title: " + ((Toolbar) a.findViewById(R.id.toolbarPrincipal)).getTitle());
        System.out.println("window brightness: " + a.getWindow().getAttributes().screenBrightness);
        for (int id : new int[]{R.id.checkbox, R.id.checkboxCalibrar, R.id.checkboxMilimetrada, R.id.lyt_calibrar,
                R.id.btn_x_mais, R.id.btn_x_menos, R.id.btn_y_mais, R.id.btn_y_menos, R.id.btnCentralizar,
                R.id.brilho_seekbar, R.id.lyt_mover, R.id.img_milimetrado, R.id.lyt_anuncioBanner, R.id.adView}) {
            // An id missing from the inflated layout gives null here and the print below then
            // throws NullPointerException; isShown is true only when the view and all its
            // ancestors are visible.
            View v = a.findViewById(id);
            System.out.println(a.getResources().getResourceEntryName(id) + ": "
                    + (v.isShown() ? "shown" : "hidden")
                    + (v instanceof CheckBox ? (((CheckBox) v).isChecked() ? ", checked" : ", unchecked") : ""));
        }
        System.out.println("grid scale: x " + a.img_milimetrado.getScaleX() + ", y " + a.img_milimetrado.getScaleY());
    }
}
