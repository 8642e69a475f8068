package com.pririvex.engine.facedetection;

public class QFDOrganInfo {
}
