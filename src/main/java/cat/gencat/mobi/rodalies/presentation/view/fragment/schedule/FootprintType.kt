package cat.gencat.mobi.rodalies.presentation.view.fragment.schedule

/**
 * Reordering changes each constant's ordinal; renaming changes its name() string.
 */
enum class FootprintType {
    PETROL,
    LIGHT, //Llum
    CO2,  //Diòxid de carboni
    NITROGEN, //Òxids de nitrogen
    PARTICLES,
    TREES
}
