/*
 * Combines the login events, view model state and actions into one contract.
 */
package app.login

interface LoginContract
    : LoginEvents, LoginViewModel, LoginActions
