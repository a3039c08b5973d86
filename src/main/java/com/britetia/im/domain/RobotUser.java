package com.britetia.im.domain;

/**
 * An IM account answered by a robot; messages to it carry the robot flag.
 */
public class RobotUser {
}
