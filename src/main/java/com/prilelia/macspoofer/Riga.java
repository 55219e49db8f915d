/*
 * Holds one saved pair: a display name and its MAC address.
 */
package com.prilelia.macspoofer;

public class Riga {

    String nome;
    String mac;

    public Riga(String nome, String mac) {
        this.nome = nome;
        this.mac = mac;
    }
}
