package com.eltefen.alllanguages.translate.espanol.bus;

import i.a.k.a;

public class RxBus {

    private static RxBus instance;
    private a<Object> subject;

    /**
     * Created on the first call, then the same object is returned every time.
     */
    public static RxBus getInstance() {
        RxBus rxBus;
        if (instance == null) {
            instance = new RxBus();
        }
        rxBus = instance;
        return rxBus;
    }

    // Shared subject, created on first use
    public a getSubject() {
        if (subject == null) {
            subject = a.j();
        }
        return subject;
    }

}
