/*
 * Robolectric tests for Anuncio's banner and rewarded ad, run against the ads SDK as built for
 * these tests, which answers every call by posting to the main looper. Each test drains that
 * looper with rodarThreadPrincipal and then checks what the app logged under the tag "teste", the
 * "usos" counter kept in Dados and the static flags in Anuncio and Variaveis. Those statics and
 * MobileAds' status last as long as the JVM, so the rewarded test resets them before it starts.
 */
package com.belnevex.negatoscopioportatil.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belnevex.negatoscopioportatil.ActivityPrincipal;
import com.belnevex.negatoscopioportatil.R;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AnuncioTest {

    /**
     * Exact match against every message logged under "teste" in the current test.
     */
    private static boolean registrou(String mensagem) {
        return ShadowLog.getLogsForTag("teste").stream().anyMatch(l -> l.msg.equals(mensagem));
    }

    /**
     * Queued SDK callbacks only run here; idle also runs the tasks they post in turn, so a load
     * started from a callback finishes within the same call.
     */
    private static void rodarThreadPrincipal() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerCarregaAoIniciar() {
        ActivityPrincipal a = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lyt_anuncioBanner).getVisibility());
        rodarThreadPrincipal();
        assertTrue(registrou("Anuncio iniciado"));
        assertTrue(registrou("Anuncio carregado"));
        assertNotNull(MobileAds.getInitializationStatus());
    }

    @Test
    public void premiadoContaUsosMostraERecarrega() throws Exception {
        ActivityPrincipal a = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        rodarThreadPrincipal();
        // Static state outlives a test: start as a fresh process would, with the SDK not initialised.
        Field status = MobileAds.class.getDeclaredField("status");
        status.setAccessible(true);
        status.set(null, null);
        Anuncio.premiadoLiberado = "NAO";
        Variaveis.VideoPremiadoAssistido = null;
        Dados dados = new Dados(a);
        Anuncio anuncio = new Anuncio();

        anuncio.ProcessarPremiado(a);
        assertEquals("NÃO", Variaveis.VideoPremiadoAssistido);

        // With no ad loaded, each call only counts a use, "1" then "2"; the third must not show
        // anything.
        anuncio.TestarPremiado(a);
        assertEquals("1", dados.recuperarDados("usos"));
        anuncio.TestarPremiado(a);
        assertEquals("2", dados.recuperarDados("usos"));
        anuncio.TestarPremiado(a);
        rodarThreadPrincipal();
        assertFalse(registrou("O anúncio mostrou conteúdo em tela cheia."));

        // Because the SDK status was cleared, loading goes through initialize: "NÃO" at once, and
        // "SIM" only after the queued initialisation and load have run.
        anuncio.CarregarPremiado(a);
        assertEquals("NÃO", Anuncio.premiadoLiberado);
        rodarThreadPrincipal();
        assertTrue(registrou("Premiado - onInitializationComplete"));
        assertEquals("SIM", Anuncio.premiadoLiberado);

        anuncio.TestarPremiado(a);
        rodarThreadPrincipal();
        assertTrue(registrou("O anúncio mostrou conteúdo em tela cheia."));
        assertEquals("1", dados.recuperarDados("usos"));
        // Closing the ad loaded the next one.
        assertEquals(2, ShadowLog.getLogsForTag("teste").stream()
                .filter(l -> l.msg.equals("O anúncio Premiado foi carregado.")).count());
        assertEquals("SIM", Anuncio.premiadoLiberado);
    }
}
