package com.belnevex.negatoscopioportatil.helper;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Holds at most one loaded rewarded ad; both the ad reference and the counter-based trigger live
 * in this helper.
 */
public class Anuncio {

    private RewardedAd mRewardedAd;
    private Dados preferencias;
    /**
     * Only "SIM" is ever tested; any other value, including this initial "NAO", means no rewarded
     * ad is ready.
     */
    public static String premiadoLiberado = "NAO";

    public void CarregarBanner(Activity activity, AdView adView, LinearLayout adLayout) {

        adLayout.setVisibility(View.VISIBLE);

        Log.i("teste", "Carregar Anuncio");

        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.i("teste", "Anuncio iniciado");
            }
        });


        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.i("teste", "Anuncio clicado");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.i("teste", "Anuncio fechado");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.i("teste", "Anuncio falha");
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                Log.i("teste", "Anuncio impresso");
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.i("teste", "Anuncio carregado");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.i("teste", "Anuncio aberto");
            }
        });
    }

    public void CarregarPremiado(Activity activity) {
        Log.i("teste", "CarregarPremiado");

        // Cleared before loading so TestarPremiado cannot try to show while a load is still
        // pending.
        premiadoLiberado = "NÃO";

        String retorno;

        try {
            // Used as a probe: an exception here, or a null status failing on toString, leads to
            // initialize below.
            InitializationStatus status = MobileAds.getInitializationStatus();
            Log.i("teste", "MobileAds status: " + status.toString());
            retorno = "ok";
        } catch (Exception ex) {
            Log.i("teste", "Premiado - Erro ao ver status do MobileAds");
            retorno = "falha";
        }
        if (retorno.equals("falha")) {
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Log.i("teste", "Premiado - onInitializationComplete");
                }
            });

        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // Use an activity context to get the rewarded video instance.

        RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.i("teste", "Premiado - onAdFailedToLoad - Falha");
                        Log.i("teste", loadAdError.toString());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        // Only a successful load sets "SIM", enabling the show path in
                        // TestarPremiado.
                        mRewardedAd = rewardedAd;
                        Log.i("teste", "O anúncio Premiado foi carregado.");
                        premiadoLiberado = "SIM";

                    }
                });

    }

    public void ProcessarPremiado(Activity activity) {
        Log.i("teste", "ProcessarPremiado");

        if (mRewardedAd != null) {
            // Callbacks are attached before show so dismissal and show failures are seen for this
            // ad.
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Chamado quando o anúncio é clicado.
                    Log.i("teste", "O anúncio foi clicado.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Chamado quando o conteúdo é fechado.
                    Log.i("teste", "Conteúdo de tela cheia do anúncio dispensado.");
                    // Define our ad reference to null, so the ad cannot be shown more than once.
                    mRewardedAd = null;
                    // Dismissal starts the next load; a show failure below does not, so a new ad
                    // then waits for a later CarregarPremiado call.
                    CarregarPremiado(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Chamado quando o conteúdo em tela cheia falha ao ser exibido.
                    Log.i("teste", "O anúncio falhou ao exibir conteúdo em tela cheia.");
                    // Define our ad reference to null, so the ad cannot be shown more than once.
                    mRewardedAd = null;
                }

                @Override
                public void onAdImpression() {
                    // Chamado quando o anúncio registra uma impressão.
                    Log.i("teste", "O anúncio registrou uma impressão.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Chamado quando o conteúdo em tela cheia é mostrado.
                    Log.i("teste", "O anúncio mostrou conteúdo em tela cheia.");
                }
            });
        }

        if (mRewardedAd != null) {
            mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {

                    Log.i("teste", "O usuário ganhou a recompensa.");

                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();

                    // Blocks reshowing until the reload after dismissal succeeds.
                    premiadoLiberado = "NÃO";
                    // preferencias is only assigned in TestarPremiado, so this relies on that
                    // having run first. Storing "1" means the next TestarPremiado call raises it
                    // to 2 and the one after offers the ad again.
                    preferencias.salvarDados("usos", "1");

                }
            });
        } else {
            Log.i("teste", "O anúncio premiado ainda não estava pronto.");
            Variaveis.VideoPremiadoAssistido = "NÃO";
        }

    }

    /**
     * Counts calls in the "usos" preference. A missing key yields "", which throws in valueOf and
     * leaves usos at 0. Sequence: 0→1, 1→2, then at 2 the ad is shown if ready. The count stays at
     * 2 until a reward resets it, so every call keeps trying.
     */
    public void TestarPremiado(Activity activity) {

        try {

            preferencias = new Dados(activity);

            String usosStr = "0";
            Integer usos = 0;
            try {
                usosStr = preferencias.recuperarDados("usos");
                usos = Integer.valueOf(usosStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("teste", "usos : " + usos);

            if (usos >= 2) {
                Log.i("teste", "rodar anuncio premiado");
                if (premiadoLiberado.equals("SIM")) {
                    ProcessarPremiado(activity);
                }
            } else {
                usos++;
                preferencias.salvarDados("usos", String.valueOf(usos));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
