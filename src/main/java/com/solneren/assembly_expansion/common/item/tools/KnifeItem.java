package com.solneren.assembly_expansion.common.item.tools;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;

import org.jetbrains.annotations.NotNull;

// Класс предмета ножа
public class KnifeItem extends TieredItem {
    // Константа для действия ножа - "царапание"
    public static final ToolAction KNIFE_SCRATCH = ToolAction.get("knife_scratch");
    
    // Поле для хранения модификаторов атрибутов
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    // Конструктор класса
    public KnifeItem(Tier tier, Properties properties) {
        // Вызов конструктора родительского класса с параметрами
        super(tier, properties.m_41487_(1));

        // Установка урона и скорости атаки в общих значениях атрибутов
        float attackDamage = 1.0F + tier.m_6631_(); // базовый урон зависит от уровня материала
        // The damage value is 1 plus the tier's m_6631_, so a tier value of 2.0 gives 3.0. The
        // speed value is a fixed -2.0 for every tier.
        float attackSpeed = -2.0F;      // модификатор скорости атаки

        // The map is built once per item and returned as is. ImmutableMultimap cannot be changed
        // by callers.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();  // создание построителя атрибутов
        // Both modifiers use ADDITION, so they add to the holder's existing f_22281_ and f_22283_
        // values.
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION));     // добавление модификатора урона
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));      // добавление модификатора скорости атаки
        this.defaultModifiers = builder.build();    // сохранение построенных модификаторов
    }

    /**
     * Only MAINHAND gets the knife's own modifiers. Every other slot falls back to the parent's
     * result.
     */
    @Override
    // Получение всех модификаторов для указанного слота экипировки
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Если это основной слот (в руке) - вернуть стандартные модификаторы
        // Для всех других слотов - вернуть модификаторы родительского класса
        return slot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(slot);
    }

    @Override
    // Может ли нож выполнить действие (включая "царапание")
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // The knife accepts KNIFE_SCRATCH in addition to whatever the parent allows. Reference
        // comparison relies on ToolAction.get handing out one shared instance per name.
        return toolAction == KNIFE_SCRATCH || super.canPerformAction(stack, toolAction);
    }

    // Получение скорости разрушения блока
    @Override
    public float m_8102_(@NotNull ItemStack stack, @NotNull BlockState state) {
        // Если блок относится к категории листвы, увеличить скорость разрушения в 1.5 раза
        // Для всех остальных блоков использовать стандартную скорость
        return state.m_204336_(BlockTags.f_13035_) ? m_43314_().m_6624_() * 1.5F : super.m_8102_(stack, state);
    }

    // Подходит ли нож для получения дропа с блока
    @Override
    public boolean m_8096_(@NotNull BlockState state) {
        // Нож подходит для блока, если:
        // - он является листвой ИЛИ
        // - он подходит стандартным способом для данного типа инструмента
        return state.m_204336_(BlockTags.f_13035_) || super.m_8096_(state);
    }
}
