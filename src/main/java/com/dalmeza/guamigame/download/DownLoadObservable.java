/*
 * Extends the observer, so one object both receives download events and keeps a list to forward
 * them to.
 */
package com.dalmeza.guamigame.download;

/**
 * Passes download events on to its observers.
 */
public interface DownLoadObservable extends DownLoadObserver {
    void add(DownLoadObserver observer);

    void remove(DownLoadObserver observer);

    void notify(String msg);
}
