// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client;

public enum CameraType { FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT }
