/*
 * Callbacks from PolicyDialog: one for each of the two link taps and one for each answer button,
 * each fired once per click.
 */
package app.dao;

/**
 * What the privacy dialog reports: its two links and the two answers.
 */
public interface PolicyDialogListener {
    void onAgreementClick();

    void onPrivacyClick();

    void onDisagree();

    void onAgree();
}
