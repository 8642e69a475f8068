package com.pririvex.engine.facedetection;

import teldedex.utils.QRect;

/** Where the organs of a detected face are. */
public class QFDOrganInfo {
    public QRect leftEye;
    public QRect rightEye;
    public QRect mouth;
}
