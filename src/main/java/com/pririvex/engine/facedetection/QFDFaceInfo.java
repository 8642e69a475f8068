/*
 * Holds data for one detected face: feature points, rectangle, Euler angles and organ info, each
 * null until set. PITCH, YAW and ROLL index eulerAngles.
 */
package com.pririvex.engine.facedetection;

import teldedex.basedef.QPointFloat;
import teldedex.utils.QRect;

public class QFDFaceInfo
{

    public QPointFloat[] featurePoints = null;
    public QRect         faceRect      = null;
    public float[]       eulerAngles   = null;
    public QFDOrganInfo  organInfo     = null;


    public static final int PITCH = 0;
    public static final int YAW   = 1;
    public static final int ROLL  = 2;
}
