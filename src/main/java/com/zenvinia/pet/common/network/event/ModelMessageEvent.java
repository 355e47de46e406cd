package com.zenvinia.pet.common.network.event;

/**
 * Message from a view model to its page. what: 1 show loading, 2 hide loading, 3 toast.
 */
public class ModelMessageEvent {

    private int what;
    private String message;

    public ModelMessageEvent(int what) {
        this.what = what;
    }

    public ModelMessageEvent(int what, String message) {
        this.what = what;
        this.message = message;
    }

    public int getWhat() {
        return what;
    }

    public String getMessage() {
        return message;
    }
}
