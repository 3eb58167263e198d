package com.dortefen.platformservice.bean;

/**
 * The user a sign-in gives.
 */
public class LoginUserBean {
}
