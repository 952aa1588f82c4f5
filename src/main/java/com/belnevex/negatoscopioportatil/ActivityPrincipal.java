/*
 * Shows an image inside a draggable panel with the screen at full brightness, along with controls
 * to change the image's horizontal and vertical scale, drag the panel and return it home, and set
 * brightness. onCreate finds each view and attaches an anonymous listener held in a field. It then
 * restores the saved scales and checkbox states from Dados, loads a banner through Anuncio and
 * forces full brightness. The listeners share the x and y scale fields, the home point original
 * and the drag offsets. Each scale change and checkbox click is written to Dados as a string, so
 * the next onCreate can restore it.
 */
package com.belnevex.negatoscopioportatil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belnevex.negatoscopioportatil.helper.Anuncio;
import com.belnevex.negatoscopioportatil.helper.Dados;

public class ActivityPrincipal extends AppCompatActivity {

    SeekBar brilhoSeekBar;


    private Dados preferencias;
    Anuncio anuncio = new Anuncio();
    Activity activity;
    /**
     * Step added to or taken from a scale on each button press, so ten presses on X take a scale
     * of 1.0 to about 1.1.
     */
    Float valor = 0.01f;

    CheckBox checkbox, checkboxCalibrar, checkboxMilimetrada;
    Button btn_x_mais, btn_x_menos, btn_y_mais, btn_y_menos, btnCentralizar;
    ImageView img_milimetrado;
    LinearLayout lyt_calibrar, lyt_mover;
    /**
     * Current scale of the image on each axis. Each change reads the value back from the view, so
     * these match the view, and each is saved under "scala_x" or "scala_y".
     */
    Float x, y;
    /**
     * Panel position that Centralizar returns to. It is set here in onCreate and set again on the
     * first drag move if it is still (0,0).
     */
    private PointF original;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);

        // Any exception in setup is caught here and printed, which skips every later step,
        // including the banner and brilhoMax.
        try {
            activity = this;
            preferencias = new Dados(getApplication()); //class helper

            Toolbar toolbar = findViewById(R.id.toolbarPrincipal);
            toolbar.setTitle(getResources().getString(R.string.app_name));
            setSupportActionBar(toolbar);

            btn_x_mais = findViewById(R.id.btn_x_mais);
            btn_x_mais.setOnClickListener(btn_x_maisClick);

            btn_x_menos = findViewById(R.id.btn_x_menos);
            btn_x_menos.setOnClickListener(btn_x_menosClick);

            btn_y_mais = findViewById(R.id.btn_y_mais);
            btn_y_mais.setOnClickListener(btn_y_maisClick);

            btn_y_menos = findViewById(R.id.btn_y_menos);
            btn_y_menos.setOnClickListener(btn_y_menosClick);

            btnCentralizar = findViewById(R.id.btnCentralizar);
            btnCentralizar.setOnClickListener(btnCentralizarClick);
            // Hidden until the panel is dragged. The touch listener shows it on every move, and
            // its own click hides it again.
            btnCentralizar.setVisibility(View.GONE);

            img_milimetrado = findViewById(R.id.img_milimetrado);

            lyt_mover = findViewById(R.id.lyt_mover);
            lyt_mover.setOnTouchListener(lyt_moverTouch);

            // The layout's scales serve as defaults and stay in place if no saved scale can be
            // parsed below.
            x = img_milimetrado.getScaleX();
            y = img_milimetrado.getScaleY();

            // Read in onCreate, before the views are laid out, which is why the touch listener may
            // capture it again.
            original = new PointF(
                    lyt_mover.getX(),
                    lyt_mover.getY());

            try {
                // Float.valueOf throws on a missing or unparsable value. The catch then leaves the
                // scale the layout gave, read just above. Each axis is set as soon as it is parsed,
                // so a saved X is shown even when Y was never saved.
                x = Float.valueOf(preferencias.recuperarDados("scala_x"));
                img_milimetrado.setScaleX(x);
                y = Float.valueOf(preferencias.recuperarDados("scala_y"));
                img_milimetrado.setScaleY(y);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            checkbox = findViewById(R.id.checkbox);
            checkbox.setOnClickListener(checkboxClick);

            lyt_calibrar = findViewById(R.id.lyt_calibrar);

            checkboxCalibrar = findViewById(R.id.checkboxCalibrar);
            checkboxCalibrar.setOnClickListener(checkboxCalibrarClick);

            checkboxMilimetrada = findViewById(R.id.checkboxMilimetrada);
            checkboxMilimetrada.setOnClickListener(checkboxMilimetradaClick);


            brilhoSeekBar = findViewById(R.id.brilho_seekbar);
            brilhoSeekBar.setOnSeekBarChangeListener(brilhoSeekBarChange);
            // Changing the progress can fire brilhoSeekBarChange, which sets the window
            // brightness.
            brilhoSeekBar.setProgress(255);

            // Both restores share one try, so if the calibration value cannot be read, the drag
            // checkbox also keeps its state from the layout. Any stored value other than "VISIBLE"
            // hides the calibration panel.
            try {

                String s = preferencias.recuperarDados("lyt_calibrar");
                if (s.equals("VISIBLE")) {
                    lyt_calibrar.setVisibility(View.VISIBLE);
                    checkboxCalibrar.setChecked(true);
                } else {
                    lyt_calibrar.setVisibility(View.GONE);
                    checkboxCalibrar.setChecked(false);
                }

                Log.i("teste", "botoes: " + s);

                s = preferencias.recuperarDados("checkbox");
                if (s.equals("true")) {
                    checkbox.setChecked(true);
                } else {
                    checkbox.setChecked(false);
                }

                Log.i("teste", "checkbox: " + s);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //Banner
            anuncio.CarregarBanner(activity,
                    findViewById(R.id.adView),
                    findViewById(R.id.lyt_anuncioBanner)
            );

            brilhoMax();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Esse método infla o menu, adicionando todos os itens a ActionBar, se presente
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //evento ao clicar no menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items return true even when nothing could open the link, and any other id
        // goes to the superclass.
        switch (item.getItemId()) {
            //caso opção maisaplicativos seja clicada
            case R.id.maisaplicativos:

                try {
                    String nome = "Desenvolvedor+Exemplo";
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + nome + "&hl=pt-BR"));
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Log.e("ERRO", e.getMessage());
                }
                return true;
            //caso opção politica seja clicada
            case R.id.politica:
                // This catch takes any exception, unlike the first case, which only catches a
                // missing handler for the intent.
                try {

                    String url = "https://privacidade.example/politica";
                    Uri u = Uri.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW, u);
                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets the view's X scale to the field plus valor, reads the result back and saves it. For
     * example, x 1.0 becomes 1.01 on the view and is stored as "1.01". The other three scale
     * listeners follow this pattern, subtracting or working on Y.
     */
    private View.OnClickListener btn_x_maisClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                img_milimetrado.setScaleX(x + valor);
                x = img_milimetrado.getScaleX();
                Log.i("teste", "X " + x);
                preferencias.salvarDados("scala_x", x.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Same steps as the X increase, but subtracting valor, so 1.01 goes back to about 1.0.
     */
    private View.OnClickListener btn_x_menosClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                img_milimetrado.setScaleX(x - valor);
                x = img_milimetrado.getScaleX();
                Log.i("teste", "X " + x);
                preferencias.salvarDados("scala_x", x.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private View.OnClickListener btn_y_maisClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                img_milimetrado.setScaleY(y + valor);
                y = img_milimetrado.getScaleY();
                Log.i("teste", "Y " + y);
                preferencias.salvarDados("scala_y", y.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private View.OnClickListener btn_y_menosClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                img_milimetrado.setScaleY(y - valor);
                y = img_milimetrado.getScaleY();
                Log.i("teste", "Y " + y);
                preferencias.salvarDados("scala_y", y.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Offset between the panel's position and the finger's raw screen point. It is captured on
     * ACTION_DOWN and added back on each move.
     */
    private float xCoOrdinate, yCoOrdinate;
    private View.OnTouchListener lyt_moverTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {


            // With dragging off, every event falls through to return true, so touches are used up
            // without moving the panel. With dragging on, only down and move are consumed, and any
            // other action returns false.
            if (checkbox.isChecked()) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Example: the panel at x 100 with the finger at raw 150 gives an offset
                        // of -50. Moving the finger to 220 then puts the panel at 170, so the
                        // grabbed point stays under the finger.
                        xCoOrdinate = view.getX() - event.getRawX();
                        yCoOrdinate = view.getY() - event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // A (0,0) home position is treated as not yet captured, so the real
                        // position is taken on the first move, before the view moves.
                        if (original.equals(0f, 0f)) {
                            original = new PointF(
                                    lyt_mover.getX(),
                                    lyt_mover.getY());
                            Log.i("teste", "" + original);
                        }
                        // A duration of zero makes the animation jump straight to the target, so
                        // the panel tracks the finger without lag.
                        view.animate()
                                .x(event.getRawX() + xCoOrdinate)
                                .y(event.getRawY() + yCoOrdinate)
                                .setDuration(0)
                                .start();
                        btnCentralizar.setVisibility(View.VISIBLE);
                        break;
                    default:
                        return false;
                }
            }
            return true;

        }
    };

    /**
     * Shows or hides the calibration buttons and stores "VISIBLE" or "GONE", the same strings
     * onCreate compares against when restoring.
     */
    private View.OnClickListener checkboxCalibrarClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (checkboxCalibrar.isChecked()) {
                    lyt_calibrar.setVisibility(View.VISIBLE);
                    preferencias.salvarDados("lyt_calibrar", "VISIBLE");
                    Log.i("teste", "botoes salvar: VISIBLE");
                } else {
                    lyt_calibrar.setVisibility(View.GONE);
                    preferencias.salvarDados("lyt_calibrar", "GONE");
                    Log.i("teste", "botoes salvar: GONE");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Stores whether dragging is on as "true" or "false", which onCreate matches to restore the
     * checkbox.
     */
    private View.OnClickListener checkboxClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (checkbox.isChecked()) {
                    preferencias.salvarDados("checkbox", "true");
                    Log.i("teste", "salvar checbox: true");
                } else {
                    preferencias.salvarDados("checkbox", "false");
                    Log.i("teste", "salvar checbox: false");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Looks up a drawable by name and swaps the image to it. Unchecking also disables and unchecks
     * the calibration checkbox and hides the calibration buttons while the plain image shows.
     */
    private View.OnClickListener checkboxMilimetradaClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                int id;

                if (checkboxMilimetrada.isChecked()) {
                    id = getResources().getIdentifier("milimetrado", "drawable", getPackageName());
                    checkboxCalibrar.setEnabled(true);
                } else {
                    id = getResources().getIdentifier("branco", "drawable", getPackageName());
                    checkboxCalibrar.setEnabled(false);

                    checkboxCalibrar.setChecked(false);
                    lyt_calibrar.setVisibility(View.GONE);
                }

                img_milimetrado.setImageResource(id);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private View.OnClickListener btnCentralizarClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Moves the panel back with setX and setY directly, without an animation. The
                // button then hides until the next drag.
                lyt_mover.setX(original.x);
                lyt_mover.setY(original.y);
                btnCentralizar.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener brilhoSeekBarChange
            = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Maps progress to a brightness fraction. Progress 0 gives 1/255, about 0.004, so this
            // never sets zero, and progress 127 gives 128/255, about 0.50.
            layoutParams.screenBrightness = (progress + 1) / 255f;
            getWindow().setAttributes(layoutParams);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Sets the window to full brightness, catching and printing any failure so onCreate is not cut
     * short.
     */
    private void brilhoMax() {
        try {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Full brightness. This runs last in onCreate, so it replaces whatever the seek bar
            // listener set.
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            getWindow().setAttributes(layoutParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
