package com.mivorio.dev691939.app714846;

/**
 * Stand-in: see AdNetwork.
 */
final class NinthAdNetwork extends AdNetwork {
}
