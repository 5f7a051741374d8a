package com.solneren.assembly_expansion.common.block.machines.distillation_column;

/**
 * The two kinds of block stacked on a distillation column base: two sections, then the top.
 */
public enum DistillationComponentBlockType {
    SECTION,
    TOP
}
