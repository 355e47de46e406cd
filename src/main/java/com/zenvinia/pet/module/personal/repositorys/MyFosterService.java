/*
 * API interface for foster requests that declares no endpoints.
 */
package com.zenvinia.pet.module.personal.repositorys;

public interface MyFosterService {
}
