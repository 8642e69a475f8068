// Stand-in for the ironSource mediation SDK: no ad network is reached, so interstitials never become available.

package com.ironsource.mediationsdk;

/** Receives mediation events; the stand-in has none to deliver. */
public class AdManagerListener {
}
