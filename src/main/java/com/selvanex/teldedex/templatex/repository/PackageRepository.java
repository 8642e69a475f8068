package com.selvanex.teldedex.templatex.repository;

/**
 * The template packages of the store; TemplateManager holds one instance.
 */
public interface PackageRepository {
}
