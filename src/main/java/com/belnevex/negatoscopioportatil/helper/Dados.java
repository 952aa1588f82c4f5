/*
 * Stores and reads string values by key in one private SharedPreferences file; the editor is
 * created once in the constructor and reused by every save.
 */
package com.belnevex.negatoscopioportatil.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class Dados {

    private Context context;
    private SharedPreferences preferences;

    private final String NOME_ARQUIVO = "negatoscopioportatil.preferencias";
    private SharedPreferences.Editor editor;


    public Dados(Context c) {

        this.context = c;
        preferences = this.context.getSharedPreferences(NOME_ARQUIVO, Context.MODE_PRIVATE);
        editor = preferences.edit();

    }

    public void salvarDados(String nome, String valor) {

        editor.putString(nome, valor);
        editor.commit();

    }

    public String recuperarDados(String chave){

        // A key never saved yields an empty string, not null.
        return preferences.getString(chave, "");

    }


}
