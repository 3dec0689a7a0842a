package com.obnevio.general_framework.interfaces;

/**
 * What the passenger health dialog reports back to the order screen: the temperature picked,
 * a request to photograph the passenger's health code, or an error.
 */
public interface GetPassengerBoardinghealthCallBack {

    /** The dialog could not give a temperature; error says why. */
    void setHealthError(String error);

    /** The temperature picked, such as "36.5". */
    void setHealth(String temperature);

    /** The driver asked to take a photo of the passenger's health code. */
    void setCamera();
}
