package com.selvanex.teldedex.templatex.repository;

public class PackageRepositoryImpl implements PackageRepository {
}
