/*
 * Plain int constants with no behaviour, laid out in numeric runs, several of which repeat the
 * same values. Because they are static final primitives set from literals, the compiler copies
 * each value into calling code, so a changed value reaches only classes that are recompiled.
 */
package app.camera.control;

public class StatusCodes {


	/**
	 * CODE_ZERO to CODE_H_LOWER count from 0 to 7; CODE_I_LOWER then starts a run from -1 down to
	 * -17.
	 */
	public static final int CODE_ZERO = 0;
	public static final int CODE_B_LOWER = 1;
	public static final int CODE_C_LOWER = 2;
	public static final int CODE_D_LOWER = 3;
	public static final int CODE_E_LOWER = 4;
	public static final int CODE_F_LOWER = 5;
	public static final int CODE_G_LOWER = 6;
	public static final int CODE_H_LOWER = 7;
	public static final int CODE_I_LOWER = -1;
	public static final int CODE_J_LOWER = -2;
	public static final int CODE_K_LOWER = -3;
	public static final int CODE_L_LOWER = -4;
	public static final int CODE_M_LOWER = -5;
	public static final int CODE_N_LOWER = -6;
	public static final int CODE_O_LOWER = -7;
	public static final int CODE_P_LOWER = -8;
	public static final int CODE_Q_LOWER = -9;
	public static final int CODE_R_LOWER = -10;
	public static final int CODE_S_LOWER = -11;
	public static final int CODE_T_LOWER = -12;
	public static final int CODE_U_LOWER = -13;
	public static final int CODE_V_LOWER = -14;
	public static final int CODE_W_LOWER = -15;
	public static final int CODE_X_LOWER = -16;
	public static final int CODE_Y_LOWER = -17;
	/**
	 * CODE_Z_LOWER breaks the run and equals 1, as do CODE_B_LOWER, CODE_R0_LOWER, CODE_B0 and
	 * others, so a value of 1 cannot tell them apart and no two of them can label cases in one
	 * switch.
	 */
	public static final int CODE_Z_LOWER = 1;
	/**
	 * CODE_A0_LOWER to CODE_Q0_LOWER run from 113 to 129, continuing the 103 to 112 run of CODE_Q
	 * to CODE_Z.
	 */
	public static final int CODE_A0_LOWER = 113;
	public static final int CODE_B0_LOWER = 114;
	public static final int CODE_C0_LOWER = 115;
	public static final int CODE_D0_LOWER = 116;
	public static final int CODE_E0_LOWER = 117;
	public static final int CODE_F0_LOWER = 118;
	public static final int CODE_G0_LOWER = 119;
	public static final int CODE_H0_LOWER = 120;
	public static final int CODE_I0_LOWER = 121;
	public static final int CODE_J0_LOWER = 122;
	public static final int CODE_K0_LOWER = 123;
	public static final int CODE_L0_LOWER = 124;
	public static final int CODE_M0_LOWER = 125;
	public static final int CODE_N0_LOWER = 126;
	public static final int CODE_O0_LOWER = 127;
	public static final int CODE_P0_LOWER = 128;
	public static final int CODE_Q0_LOWER = 129;
	public static final int CODE_R0_LOWER = 1;
	public static final int CODE_S0_LOWER = 2;
	public static final int CODE_T0_LOWER = 3;
	public static final int CODE_U0_LOWER = 4;
	/**
	 * CODE_V0_LOWER to CODE_Z0_LOWER run from 60 to 64, and CODE_A0 continues with 65;
	 * CODE_R0_LOWER to CODE_U0_LOWER, just above, restart at 1.
	 */
	public static final int CODE_V0_LOWER = 60;
	public static final int CODE_W0_LOWER = 61;
	public static final int CODE_X0_LOWER = 62;
	public static final int CODE_Y0_LOWER = 63;
	public static final int CODE_Z0_LOWER = 64;

	public static final int CODE_A0 = 65;
	/**
	 * From here the values restart in short runs: 1 to 4, then 1 to 3 twice, then 1 to 6 twice.
	 */
	public static final int CODE_B0 = 1;
	public static final int CODE_C0 = 2;
	public static final int CODE_D0 = 3;
	public static final int CODE_E0 = 4;
	public static final int CODE_F0 = 1;
	public static final int CODE_G0 = 2;
	public static final int CODE_H0 = 3;
	public static final int CODE_I0 = 1;
	public static final int CODE_J0 = 2;
	public static final int CODE_K0 = 3;
	public static final int CODE_L0 = 1;
	public static final int CODE_M0 = 2;
	public static final int CODE_N0 = 3;
	public static final int CODE_O0 = 4;
	public static final int CODE_P0 = 5;
	public static final int CODE_Q0 = 6;
	public static final int CODE_R0 = 1;
	public static final int CODE_S0 = 2;
	public static final int CODE_T0 = 3;
	public static final int CODE_U0 = 4;
	public static final int CODE_V0 = 5;
	public static final int CODE_W0 = 6;
	/**
	 * CODE_X0 to CODE_Z0 give -1 to -3, and CODE_A1_LOWER to CODE_F1_LOWER carry on to -9,
	 * repeating values from the -1 to -17 run.
	 */
	public static final int CODE_X0 = -1;
	public static final int CODE_Y0 = -2;
	public static final int CODE_Z0 = -3;
	public static final int CODE_A1_LOWER = -4;
	public static final int CODE_B1_LOWER = -5;
	public static final int CODE_C1_LOWER = -6;
	public static final int CODE_D1_LOWER = -7;
	public static final int CODE_E1_LOWER = -8;
	public static final int CODE_F1_LOWER = -9;
	/**
	 * Stands apart at -65535, far from every other negative run.
	 */
	public static final int CODE_G1_LOWER = -65535;

	/**
	 * CODE_A to CODE_N run from 2 to 15, overlapping values used by earlier groups.
	 */
	public static final int CODE_A = 2;
	public static final int CODE_B = 3;
	public static final int CODE_C = 4;
	public static final int CODE_D = 5;
	public static final int CODE_E = 6;
	public static final int CODE_F = 7;
	public static final int CODE_G = 8;
	public static final int CODE_H = 9;
	public static final int CODE_I = 10;
	public static final int CODE_J = 11;
	public static final int CODE_K = 12;
	public static final int CODE_L = 13;
	public static final int CODE_M = 14;
	public static final int CODE_N = 15;
	/**
	 * CODE_O and CODE_P are negative, -101 and -102, then CODE_Q resumes at positive 103, so the
	 * magnitudes keep counting up while the sign flips.
	 */
	public static final int CODE_O = -101;
	public static final int CODE_P = -102;
	public static final int CODE_Q = 103;
	public static final int CODE_R = 104;
	public static final int CODE_S = 105;
	public static final int CODE_T = 106;
	public static final int CODE_U = 107;
	public static final int CODE_V = 108;
	public static final int CODE_W = 109;
	public static final int CODE_X = 110;
	public static final int CODE_Y = 111;
	public static final int CODE_Z = 112;
}
