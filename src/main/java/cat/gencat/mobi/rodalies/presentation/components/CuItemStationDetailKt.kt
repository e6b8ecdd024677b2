/*
 * Defines text constants, private to this file, for the three train product names that setProduct
 * in CuItemStationDetail also matches literally.
 */
@file:JvmName("CuItemStationDetailKt")

package cat.gencat.mobi.rodalies.presentation.components

private const val VALUE_REGIONAL_EXPRESS = "Regional Expres"

private const val VALUE_MEDIA_DISTANCIA = "Media Distancia"

private const val VALUE_REGIONAL = "Regional"
