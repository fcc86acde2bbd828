// Stand-in for material-dialogs' DialogAction.
package com.afollestad.materialdialogs;

/**
 * This stub defines only POSITIVE, while material-dialogs also has NEUTRAL and NEGATIVE.
 */
public enum DialogAction { POSITIVE }
