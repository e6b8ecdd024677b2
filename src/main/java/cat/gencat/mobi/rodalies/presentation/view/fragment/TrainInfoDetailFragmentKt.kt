package cat.gencat.mobi.rodalies.presentation.view.fragment
