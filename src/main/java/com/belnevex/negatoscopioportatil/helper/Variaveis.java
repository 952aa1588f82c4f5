/*
 * Holds one shared static string, null until first assigned.
 */
package com.belnevex.negatoscopioportatil.helper;

public class Variaveis {

    public static String VideoPremiadoAssistido;
}
