package com.zenvinia.pet.service;

/**
 * Marker for services that modules publish through OnezRouterService.
 */
public interface IBaseService {
}
