package cat.gencat.mobi.rodalies.presentation.utils
