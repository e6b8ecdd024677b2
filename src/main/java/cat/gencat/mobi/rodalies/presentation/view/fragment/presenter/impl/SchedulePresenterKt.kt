/*
 * Declares a one-letter string constant that is private to this file.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl

private const val IS_ACCESSIBLE = "S"
