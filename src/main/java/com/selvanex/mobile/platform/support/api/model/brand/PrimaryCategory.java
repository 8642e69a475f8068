package com.selvanex.mobile.platform.support.api.model.brand;

/** One top-level category of the brand answer (queryBrand). */
public class PrimaryCategory {
}
