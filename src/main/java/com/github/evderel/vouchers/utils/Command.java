package com.github.evderel.vouchers.utils;

/**
 * One command of a voucher, run from the console when a roll in 0-100 is within its chance.
 */
public class Command
{

    private String command;
    private int chance;

    /**
     * Any int chance and any command text, placeholders included, are kept as given.
     */
    public Command(String command, int chance)
    {
        this.command = command;
        this.chance = chance;
    }

    public String getCommand()
    {
        return command;
    }

    public int getChance()
    {
        return chance;
    }
}
