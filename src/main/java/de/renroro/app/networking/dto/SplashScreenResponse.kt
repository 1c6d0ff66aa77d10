/*
 * Server reply listing splash screens to store and ids of ones to delete.
 */
package de.renroro.app.networking.dto

class SplashScreenResponse(val splashScreens: List<SplashScreenInfo>, val idsToDelete: List<String>)
