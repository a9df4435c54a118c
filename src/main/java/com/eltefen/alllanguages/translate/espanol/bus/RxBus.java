/*
 * Keeps one RxBus and one PublishSubject, each created on first request, so every caller of
 * getInstance().getSubject() posts to and subscribes on the same subject.
 */
package com.eltefen.alllanguages.translate.espanol.bus;

import io.reactivex.subjects.PublishSubject;

public class RxBus {

    private static RxBus instance;
    private PublishSubject<Object> subject;

    public static RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    // Shared subject, created on first use
    public PublishSubject getSubject() {
        if (subject == null) {
            subject = PublishSubject.create();
        }
        return subject;
    }

}
