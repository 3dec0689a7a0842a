package com.obnevio.general_framework.interfaces;

/**
 * Receives the passenger's phone suffix once it has been typed in full in the boarding check.
 */
public interface GetPassengerBoardingVerificationCallBack {

    void setPhoneNumber(String phoneNumber);

    /**
     * A wrong phone suffix. Nothing calls it: the error observer marks the dialog itself
     * (setErrorTextStyle), and the pages' bodies are empty.
     */
    void setPhoneError(String phoneError);
}
