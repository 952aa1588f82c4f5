/*
 * Robolectric tests that each start ActivityPrincipal through iniciar(), drive its views with
 * clicks, a seek bar, raw touch events and toolbar menu items, and check the window brightness,
 * the views' state and the strings stored through Dados. A test that checks persistence starts the
 * activity again within the same test and expects the new instance to read back what the previous
 * one saved.
 */
package com.belnevex.negatoscopioportatil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.belnevex.negatoscopioportatil.helper.Dados;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityPrincipalTest {

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so its
     * views are attached to a visible window before a test touches them.
     */
    private static ActivityPrincipal iniciar() {
        return Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
    }

    /**
     * Reads the value back through a fresh Dados on the activity; values come back as text, so
     * scales are compared as "1.02" and flags as "true" or "VISIBLE".
     */
    private static String salvo(ActivityPrincipal a, String chave) {
        return new Dados(a).recuperarDados(chave);
    }

    /**
     * Robolectric's drawable shadow records the resource id the drawable was loaded from, so the
     * shown image can be compared with R.drawable ids.
     */
    private static int imagem(ActivityPrincipal a) {
        return shadowOf(((ImageView) a.findViewById(R.id.img_milimetrado)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Down time, event time and meta state are all 0; x and y are given in the view's own
     * coordinates, and the drag test's expected offsets are worked from them.
     */
    private static void tocar(View v, int acao, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, acao, x, y, 0));
    }

    @Test
    public void abreIluminadaComGradeEBanner() {
        ActivityPrincipal a = iniciar();
        assertEquals(a.getString(R.string.app_name), ((Toolbar) a.findViewById(R.id.toolbarPrincipal)).getTitle());
        // Full brightness, 1, at start; the attribute's default of -1, which follows the system
        // setting, would fail here.
        assertEquals(1f, a.getWindow().getAttributes().screenBrightness, 0f);
        assertTrue(a.findViewById(R.id.img_milimetrado).isShown());
        assertEquals(R.drawable.milimetrado, imagem(a));
        assertTrue(a.findViewById(R.id.lyt_anuncioBanner).isShown());
    }

    @Test
    public void barraDeBrilhoAjustaAJanela() {
        ActivityPrincipal a = iniciar();
        SeekBar barra = a.findViewById(R.id.brilho_seekbar);
        // 127/255 ≈ 0.498, within 0.002 of 0.50, so progress is expected to map to progress/255.
        barra.setProgress(127);
        assertEquals(0.50f, a.getWindow().getAttributes().screenBrightness, 0.002f);
        // Progress 0 is expected to give 1/255 ≈ 0.0039, not 0, so the lowest setting stays one
        // step above zero.
        barra.setProgress(0);
        assertEquals(1 / 255f, a.getWindow().getAttributes().screenBrightness, 0.0001f);
    }

    @Test
    public void escalaDaGradeSalvaERestaurada() {
        ActivityPrincipal a = iniciar();
        // Each click is expected to add 0.01 to the X scale, 1.00 → 1.01 → 1.02, saved under
        // "scala_x" as text.
        a.findViewById(R.id.btn_x_mais).performClick();
        a.findViewById(R.id.btn_x_mais).performClick();
        assertEquals(1.02f, a.img_milimetrado.getScaleX(), 0.0001f);
        assertEquals("1.02", salvo(a, "scala_x"));

        // Only X was saved: the next start shows it, and the next step goes on from it.
        a = iniciar();
        assertEquals(1.02f, a.img_milimetrado.getScaleX(), 0.0001f);
        // From the restored 1.02 one X-minus step gives 1.01; Y starts at 1.00, goes up twice and
        // down once, and also ends at 1.01.
        a.findViewById(R.id.btn_x_menos).performClick();
        a.findViewById(R.id.btn_y_mais).performClick();
        a.findViewById(R.id.btn_y_mais).performClick();
        a.findViewById(R.id.btn_y_menos).performClick();
        // Checked after the Y clicks, so it also shows that the Y buttons leave X alone.
        assertEquals(1.01f, a.img_milimetrado.getScaleX(), 0.0001f);
        assertEquals("1.01", salvo(a, "scala_y"));

        a = iniciar();
        // Both axes come back, each from its own key.
        assertEquals(1.01f, a.img_milimetrado.getScaleX(), 0.0001f);
        assertEquals(1.01f, a.img_milimetrado.getScaleY(), 0.0001f);
    }

    @Test
    public void botoesDeCalibrarMostradosEGuardados() {
        ActivityPrincipal a = iniciar();
        // The layout's visibility is stored by name, "VISIBLE" or "GONE", and each restart must
        // restore both the tick and the visibility.
        a.checkboxCalibrar.performClick();
        assertEquals(View.VISIBLE, a.lyt_calibrar.getVisibility());
        assertEquals("VISIBLE", salvo(a, "lyt_calibrar"));

        a = iniciar();
        assertTrue(a.checkboxCalibrar.isChecked());
        assertEquals(View.VISIBLE, a.lyt_calibrar.getVisibility());
        a.checkboxCalibrar.performClick();
        assertEquals(View.GONE, a.lyt_calibrar.getVisibility());
        assertEquals("GONE", salvo(a, "lyt_calibrar"));

        a = iniciar();
        assertFalse(a.checkboxCalibrar.isChecked());
        assertEquals(View.GONE, a.lyt_calibrar.getVisibility());
    }

    @Test
    public void opcaoDeMoverGuardada() {
        ActivityPrincipal a = iniciar();
        // Stored as "true" or "false"; the last line checks that a saved false gives an unticked
        // box on a fresh start.
        a.checkbox.performClick();
        assertEquals("true", salvo(a, "checkbox"));
        a = iniciar();
        assertTrue(a.checkbox.isChecked());
        a.checkbox.performClick();
        assertEquals("false", salvo(a, "checkbox"));
        assertFalse(iniciar().checkbox.isChecked());
    }

    @Test
    public void arrastarSoComOpcaoECentralizarVolta() {
        ActivityPrincipal a = iniciar();
        // y > 0 makes sure the start position is a real one, so the later return to (x, y) can't
        // pass just because both are 0.
        float x = a.lyt_mover.getX(), y = a.lyt_mover.getY();
        assertTrue(y > 0);

        // Without the move option a drag must change nothing: Y stays put and the centring button
        // stays hidden.
        tocar(a.lyt_mover, MotionEvent.ACTION_DOWN, 10, 10);
        tocar(a.lyt_mover, MotionEvent.ACTION_MOVE, 60, 80);
        assertEquals(y, a.lyt_mover.getY(), 0f);
        assertEquals(View.GONE, a.btnCentralizar.getVisibility());

        a.checkbox.performClick();
        // With the option on, the expected shift is the last point minus the down point, (110 −
        // 10, 130 − 10) = (100, 120), after a first move to (60, 80).
        tocar(a.lyt_mover, MotionEvent.ACTION_DOWN, 10, 10);
        tocar(a.lyt_mover, MotionEvent.ACTION_MOVE, 60, 80);
        tocar(a.lyt_mover, MotionEvent.ACTION_MOVE, 110, 130);
        assertEquals(x + 100, a.lyt_mover.getX(), 0.01f);
        assertEquals(y + 120, a.lyt_mover.getY(), 0.01f);
        assertEquals(View.VISIBLE, a.btnCentralizar.getVisibility());

        // Centring puts the layout back exactly at its start-up position and hides the button
        // again.
        a.btnCentralizar.performClick();
        assertEquals(x, a.lyt_mover.getX(), 0f);
        assertEquals(y, a.lyt_mover.getY(), 0f);
        assertEquals(View.GONE, a.btnCentralizar.getVisibility());
    }

    @Test
    public void gradeOuBranco() {
        ActivityPrincipal a = iniciar();
        // Calibration is turned on first, so the test shows that switching to the blank sheet
        // unticks and disables it and hides its buttons.
        a.checkboxCalibrar.performClick();
        a.checkboxMilimetrada.performClick();
        assertEquals(R.drawable.branco, imagem(a));
        assertFalse(a.checkboxCalibrar.isChecked());
        assertFalse(a.checkboxCalibrar.isEnabled());
        assertEquals(View.GONE, a.lyt_calibrar.getVisibility());

        // Going back to the grid must enable the calibration box again.
        a.checkboxMilimetrada.performClick();
        assertEquals(R.drawable.milimetrado, imagem(a));
        assertTrue(a.checkboxCalibrar.isEnabled());
    }

    @Test
    public void menuAbreAsPaginas() {
        ActivityPrincipal a = iniciar();
        // Runs what start-up left queued on the main looper, which Robolectric holds until idled,
        // before the menu is used.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = a.findViewById(R.id.toolbarPrincipal);

        // performIdentifierAction returns true once the item is handled; getNextStartedActivity
        // takes the oldest started intent off the queue, so each check sees the intent from the
        // item just pressed.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.maisaplicativos, 0));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getDataString().startsWith("http://play.google.com/store/apps/developer?id="));

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.politica, 0));
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://privacidade.example/politica", i.getDataString());
    }
}
