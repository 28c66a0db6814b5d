package com.belmero.yuzhiconnect.view.dvr;

/**
 * Basic picture control of the whole device (the settings hub opens it with the device node,
 * when the device reports Picture_Ctrl): the same Operation 13 switches (time and name overlay,
 * flip, mirror, inversion) that HaiqoraAcDevImageControl edits for one channel, with the same
 * extras.
 */
public class HaiqoraAcDevBasicControl extends HaiqoraAcDevImageControl {
}
