// Stand-in for the vivo ad SDK's VCustomController: the app's privacy controls, all defaults.
package com.vivo.mobilead.model;

public abstract class VCustomController {
}
