package com.lgame.lxskr.model.callback;

/**
 * The game's side of the SDK: each answer that init, login, pay and the exit prompt give.
 */
public interface InitCallBack {

    void onInitSuccess();

    void onInitFailed();

    void onLoginSuccess(String passport, String t, String ck);

    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();

    void doExitGame();
}
