#!/usr/bin/perl
# Makes a res/ folder digestible for Debian's aapt v1 (API 29), in place: run it on copies only.
#   fix-res.pl DIR
# - drops folders qualified -v30 and higher (they use framework resources newer than API 29)
# - android:lStar in a declare-styleable becomes a plain attr of the same R field name
# - <id name=".."/> becomes <item type="id" name=".."/>
# - <macro> definitions are inlined into their @macro/ uses and dropped
# - format= is removed from <attr name="android:.."> declarations
# - fraction dimens (30%) become <item type="dimen" format="fraction">
# - forward @id/ references in non-values XML become @+id/, @navigation/ becomes @xml/
use strict; use warnings; use File::Find; use File::Path qw(remove_tree);
my $dir = shift or die "usage: fix-res.pl DIR\n";
opendir(my $dh, $dir) or die "$dir: $!";
for my $d (readdir $dh) {
    remove_tree("$dir/$d") if $d =~ /-v(\d+)(-|$)/ && $1 >= 30;
}
closedir $dh;
my (@files, %macro);
find(sub { push @files, $File::Find::name if /\.xml$/ }, $dir);
for my $f (@files) {
    next unless $f =~ m{/values[^/]*/};
    open(my $in, '<', $f) or die; local $/; my $s = <$in>; close $in;
    while ($s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}sg) { $macro{$1} = $2 }
}
for my $f (@files) {
    open(my $in, '<', $f) or die; local $/; my $s = <$in>; close $in;
    my $o = $s;
    for (1 .. 3) { $s =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge }
    if ($f =~ m{/values[^/]*/}) {
        $s =~ s{<macro\s+name="[^"]+"\s*>.*?</macro>}{}sg;
        $s =~ s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
        $s =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        $s =~ s{(<attr\s[^>]*>)}{my $t = $1; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t}ge;
        $s =~ s{<dimen name="([^"]+)">([\d.]+%p?)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    } else {
        $s =~ s{"\@id/}{"\@+id/}g;
    }
    $s =~ s{\@navigation/}{\@xml/}g;
    if ($s ne $o) { open(my $out, '>', $f) or die; print $out $s; close $out }
}
