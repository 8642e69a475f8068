package com.selvanex.rescue.model;

import unnamed.RescueBaseModel;

/**
 * Declares no members of its own, so all of its state and behaviour comes from RescueBaseModel.
 */
public class RescueModel extends RescueBaseModel {
}
